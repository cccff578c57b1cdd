package com.stx.xhb.xbanner.entity;

/**
 * Stand-in for XBanner's banner entry interface (com.github.xiaohaibin:XBanner, not served): the
 * image (a URL or resource) and the title a banner page shows.
 */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
