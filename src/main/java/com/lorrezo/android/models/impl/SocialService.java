package com.lorrezo.android.models.impl;

/**
 * Social networks a stream, account or message belongs to; the JSON and the database hold the constant names.
 */
public enum SocialService {
    BAZAARVOICE, BLOGGER, BOARDREADER, BRANDWATCH, CRIMSONHEXAGON, FACEBOOK, FLICKR, GOOGLE, GOOGLEBLOGSEARCH,
    GOOGLEPLUS, INSTAGRAM, LINKEDIN, MULTI_CHANNEL, NETBASE, PINTEREST, RSS, SINAWEIBO, SLIDESHARE, SOCIALMENTION,
    TWITTER, VK, WORDPRESS, YOUTUBE
}
