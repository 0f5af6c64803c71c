package unnamed;

/**
 * Registration: registered is "YES" only for a registered copy, which this build never is, so the
 * end-of-game dialog always opens. promoUrl is the Promo-URL application property.
 */
public final class Prefs
{
    public static String registered = "NO";
    public static String promoUrl;
}
