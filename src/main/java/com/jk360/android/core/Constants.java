/*
 * Holds app-wide constants: paging load types, package and preference names, intent extra keys,
 * storage directory paths and the API host. The Path and API values are static fields, computed
 * once when their nested class is first loaded. Path reads the storage state through getRootDir at
 * that moment, and API reads the application instance at that moment.
 */
package com.jk360.android.core;

import android.os.Environment;

import java.io.File;

public final class Constants {

    public static boolean APP_IS_FOREGROUND = false;

    public static int PAGE_SIZE = 10;

    /**
     * These are the load types for the adapters' refreshList(list, loadType): TYPE_INIT replaces
     * the list, and any other value, TYPE_RELOAD included, appends to it.
     */
    public static final int TYPE_INIT = 0;
    public static final int TYPE_RELOAD = 1;
    public static final int TYPE_NEXT = 2;

    public static final String DOCTOR_PACKAGE_NAME = "com.galaxy.crm.doctor";
    public static final String PATIENT_PACKAGE_NAME = "";
    public final static boolean LOG = true;
    public static final String SHARED_PREFERENCES_NAME = "shared_preferences_name";
    public static final String DEVICE_ID_PATH = Path.APP_DIR + "";

    /**
     * Returns the external storage root when it is mounted, otherwise the data directory. Path
     * calls it once during class initialisation, so a later mount change does not move the paths.
     */
    public static final String getRootDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return Environment.getDataDirectory().getAbsolutePath();
        }
    }

    public static final class Path {

        public final static String APP_DIR_NAME = "";

        public final static String APP_DIR_FILE_NAME = "file";

        //default dir
        public final static String APP_DIR = Constants.getRootDir() + File.separator + APP_DIR_NAME;
        public final static String FILE_DIR = APP_DIR + File.separator + APP_DIR_FILE_NAME + File.separator;
        /**
         * IMAGE_DIR and PHOTO_DIR end with a separator, so CoreApplication can append ".nomedia"
         * to get a file inside them; LOG_DIR and WEB_CACHE_DIR have no trailing separator.
         */
        public final static String IMAGE_DIR = APP_DIR + File.separator + "image" + File.separator;
        public final static String PHOTO_DIR = APP_DIR + File.separator + "photo" + File.separator;
        public final static String LOG_DIR = APP_DIR + File.separator + "log";
        public final static String WEB_CACHE_DIR = APP_DIR + File.separator + "cache";

    }

    public final static class ExtraKey {
        public final static String COMMON_ID_KEY = "";
        public final static String COMMON_BOOLEAN_KEY = "common_boolean_key";
        public final static String COMMON_TITLE_KEY = "title";
        public final static String COMMON_EXTRA_KEY = "common_extra_key";
        public final static String COMMON_EXTRA_VERIFY_KEY = "common_extra_verify_key";
        public final static String COMMON_EXTRA_OBJECT_KEY = "common_extra_object_key";
        public static final String CHARGES_LIST_ID = "charges_list_id";
        public static final String DRUG_SHOWCASE_PAY = "drug_showcase_pay";
        public static final String PAYMENT_PLATFORM = "paymentPlatform";
    }

    public final static class ResponseCode {
        public static final int COMMON_EXTRA_CORE = 0x1101;
    }

    public final static class SharedPreferencesKey {
        public static final String APP_DIR_NAME = "is_show_notify";
    }

    public final static class API {
        /**
         * Evaluated once, on first use of API; if CoreApplication has no instance yet, the
         * fallback is kept. HOST is built from DOMAIN at the same time, so reassigning DOMAIN
         * later leaves HOST unchanged.
         */
        public static String DOMAIN = CoreApplication.getInstance() == null ? "" : CoreApplication.getInstance().getString(R.string.core_api_domain); // the core_api_domain setting
        public static String HOST = "https://" + DOMAIN + "/ApiControl";
    }
}
