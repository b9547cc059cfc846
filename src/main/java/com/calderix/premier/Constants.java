/*
 * Gathers the string keys handed to third-party SDKs in one place; PremierApp reads the two Parse
 * values when it calls Parse.initialize at startup.
 */
package com.calderix.premier;

public class Constants {

    public static final String mobileCoreHashDeveloper = "YOUR_MOBILECORE_DEVELOPER_HASH";

    /* ********* ANDROID PARSE ********* */
    public static final String parseApplicationId = "YOUR_PARSE_APPLICATION_ID";
    public static final String parseClientKey = "YOUR_PARSE_CLIENT_KEY";

    /* ********* START APP ********* */
    public static final String startAppAccountId = "YOUR_STARTAPP_ACCOUNT_ID";
    public static final String startAppAppid = "YOUR_STARTAPP_APP_ID";



}
