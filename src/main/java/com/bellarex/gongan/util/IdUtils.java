package com.bellarex.gongan.util;

import com.bellarex.gongan.model.PlLoginEntity;

/**
 * App-wide values: the logged-in user and the place/people chosen for a nearby-guards search.
 * The CHOICE_* values start as "" because they go straight into request params and URLs.
 */
public class IdUtils {

    public static PlLoginEntity USER;

    public static String CHOICE_ADDRESS = "";
    public static String CHOICE_LONGITUDE = "";
    public static String CHOICE_LATITUDE = "";
    public static String CHOICE_ID = "";
    public static String CHOICE_HEAD_URL = "";
}
