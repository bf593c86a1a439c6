/*
 * Builds request URLs with logged query strings and holds the fixed web addresses the app opens.
 * Home uses the menu constants for in-app pages and the footer and store constants for outside
 * links. generateUrlWithoutParams gives a base that already has a query, and generateUrlWithParams
 * can then append "&" pairs to it.
 */
package com.weltatec.usap.officiel;

import android.util.Log;

import java.util.Map;

public class ServerHelper {

    protected static final String QUE = "?";
    protected static final String EQ = "=";
    protected static final String AND = "&";
    /**
     * Always-true placeholder pair, so a query exists and every later parameter can start with
     * "&".
     */
    protected static final String URL_FILLER = "1=1";


    /**
     * Appends "&name=value" for each map entry in the map's key iteration order, without ever
     * adding "?". Example: "page?1=1" with {id: 5} gives "page?1=1&id=5". A null or empty map
     * returns url unchanged. Names and values are added exactly as given.
     */
    public static String generateUrlWithParams (String url, Map<String, String> mapValues) {

        String finalUrl = url;

        if (mapValues != null && mapValues.size() > 0) {

            for (String paramName : mapValues.keySet()) {

                finalUrl = finalUrl + AND + paramName + EQ + mapValues.get(paramName);
            }
        }
        Log.d ("URL : -", finalUrl);
        return finalUrl;
    }

    /**
     * Adds "?1=1" to the url. Example: "page" becomes "page?1=1", to which generateUrlWithParams
     * can append "&" pairs.
     */
    public static String generateUrlWithoutParams (String url) {

        String finalUrl = url + QUE + URL_FILLER;

        Log.d ("URL : -", finalUrl);
        return finalUrl;
    }


    /**
     * Ends with a slash, so the paths appended to it below start without one and the result has a
     * single slash between host and path.
     */
    public static final String server = "http://www.club.example/";
    public static final String HOME = server + "appli3_android/Accueil/index.php";

    public static final String  PREV = "http://www.club.example/#prev";
    public static final String  NEXT = "http://www.club.example/#next";

    //Menu
    public static final String PARTNERS = "http://club.example/appli3_android/partenaires/index.php";
    public static final String ACTUS = server + "appli3_android/Actus/index.php";
    public static final String FM = "http://club.example/appli3_android/fm/index.php";
    public static final String PRO = "http://club.example/appli3_android/equipe/index.php";
    public static final String TV = "http://club.example/appli3_android/videos/index.php";

    //Footer
    public static final String TWITTER = "http://twitter.club.example";
    public static final String FACEBOOK = "http://facebook.club.example";
    public static final String VINE = "https://vine.co/club";

    public static final String SHOP = "http://shop.club.example/";
    public static final String INSTAGRAM = "https://instagram.com/club/";
    public static final String TICKETING = "http://tickets.club.example/dsp/WEB/Site/index.htm?wId=CLUB&rId=Ticketing";
    public static final String GPLUS = "https://plus.google.com/000000000000000000000/";
    public static final String MATCHE = "http://direct.club.example/";


}
