/*
 * Holds constant social network account names, page URLs and a profile id as public static fields,
 * with no methods or state.
 */
package com.norlerex.haberturktv.tvscreen;

public class SocialNetworkManager {

    public static final String twitterTVUserName = "ExampleNewsTV";
    public static final String twitterRadyoUserName = "ExampleNewsRadio";

    public static final String twitterUrl = "https://twitter.com/examplenewstv";
    public static final String facebookUrl = "https://www.facebook.com/ExampleNewsTV";
    public static final String facebookProfileId = "0000000000000000";
}
