// Stand-in for MagicIndicator (IPagerIndicator): a view drawn over the titles that marks the selected title,
// given its left and right edge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onTitleSelected(int left, int right, boolean animate);
}
