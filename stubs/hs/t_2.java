// Stand-in for a Moloco SDK class under its shrunk name (ad SDK, not rebuilt): the button content's layout value.
package hs;

public final class t_2 {
}
