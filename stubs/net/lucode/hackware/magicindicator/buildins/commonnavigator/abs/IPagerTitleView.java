// Stand-in for MagicIndicator's IPagerTitleView: one tab of the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
}
