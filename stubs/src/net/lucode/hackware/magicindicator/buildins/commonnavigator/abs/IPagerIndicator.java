package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Stand-in for MagicIndicator's tab indicator interface (MagicIndicator is not served): marks the
 * selected tab, given the tabs' title views.
 */
public interface IPagerIndicator {
    void onTitlesProvided(List<View> titles);

    void onPageSelected(int position);
}
