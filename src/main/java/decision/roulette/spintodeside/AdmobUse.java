/*
 * Keeps a global ad on/off flag and the banner, interstitial and reward ad unit ids as mutable
 * static fields.
 */
package decision.roulette.spintodeside;

public class AdmobUse {
public static boolean isActive_adMob=true;

    public static String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
    public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000001";
    public static String REWARD_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000002";

}
