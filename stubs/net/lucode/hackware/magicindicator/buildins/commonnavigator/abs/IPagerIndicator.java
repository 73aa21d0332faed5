// Stand-in for MagicIndicator's IPagerIndicator: what the navigator draws under its tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
