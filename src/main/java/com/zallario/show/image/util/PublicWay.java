/*
 * Holds shared static state: num, which defaults to 9, and a list of activities.
 */
package com.zallario.show.image.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {


    public static int num = 9;

    public static List<Activity> activityList = new ArrayList<Activity>();
}
