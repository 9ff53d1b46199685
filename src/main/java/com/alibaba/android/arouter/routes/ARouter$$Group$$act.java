/*
 * Fills ARouter's route table for group act. Each entry maps a path to a RouteMeta of type
 * ACTIVITY that names the activity class, repeats the path and group, and lists the parameter
 * names with a type code for each. Each entry also sets priority -1 and extra Integer.MIN_VALUE.
 * The map key and the path argument are the same string, and every path starts with /act/,
 * matching the group under which ARouter$$Root$$app registers this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calratra.simpleaudioedit.MainActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.AudioDetailActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.ChooseAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.ConcatAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.CutAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.edit.MixAudioActivity;
import com.calratra.simpleaudioedit.ui.activity.login.LoginActivity;
import com.calratra.simpleaudioedit.ui.activity.login.RegisteredActivity;
import com.calratra.simpleaudioedit.ui.activity.login.PayActivity;
import com.calratra.simpleaudioedit.ui.activity.login.SettingActivity;
import com.calratra.simpleaudioedit.ui.activity.login.WebActivity;

import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Routes of group act (the paths of JumpUtils), in the style of ARouter's generated code.
 */
public class ARouter$$Group$$act implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap subclass fills itself in its instance initializer; each key is a
    // parameter name, here type.
    atlas.put("/act/audio/choose", RouteMeta.build(RouteType.ACTIVITY, ChooseAudioActivity.class, "/act/audio/choose", "act", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, -2147483648));
    // Concat and mix take two source paths and two durations; every srcPath key shares one type
    // code and every duration key shares another.
    atlas.put("/act/audio/concat", RouteMeta.build(RouteType.ACTIVITY, ConcatAudioActivity.class, "/act/audio/concat", "act", new java.util.HashMap<String, Integer>(){{put("srcPath1", 8); put("duration1", 3); put("srcPath2", 8); put("duration2", 3); }}, -1, -2147483648));
    atlas.put("/act/audio/detail", RouteMeta.build(RouteType.ACTIVITY, AudioDetailActivity.class, "/act/audio/detail", "act", new java.util.HashMap<String, Integer>(){{put("srcPath", 8); put("duration", 3); }}, -1, -2147483648));
    atlas.put("/act/audio/cut", RouteMeta.build(RouteType.ACTIVITY, CutAudioActivity.class, "/act/audio/cut", "act", new java.util.HashMap<String, Integer>(){{put("srcPath", 8); put("duration", 3); }}, -1, -2147483648));
    atlas.put("/act/audio/mix", RouteMeta.build(RouteType.ACTIVITY, MixAudioActivity.class, "/act/audio/mix", "act", new java.util.HashMap<String, Integer>(){{put("srcPath1", 8); put("duration1", 3); put("srcPath2", 8); put("duration2", 3); }}, -1, -2147483648));
    // Login, registered, main, pay and settings declare no parameters, so they pass null for the
    // map.
    atlas.put("/act/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/act/login", "act", null, -1, -2147483648));
    atlas.put("/act/registered", RouteMeta.build(RouteType.ACTIVITY, RegisteredActivity.class, "/act/registered", "act", null, -1, -2147483648));
    atlas.put("/act/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/act/main", "act", null, -1, -2147483648));
    atlas.put("/act/pay", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/act/pay", "act", null, -1, -2147483648));
    atlas.put("/act/settings", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/act/settings", "act", null, -1, -2147483648));
    // isShowComfirm is the only key here with type code 0, while type reuses the code used by the
    // other type keys.
    atlas.put("/act/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/act/web", "act", new java.util.HashMap<String, Integer>(){{put("type", 3); put("isShowComfirm", 0); }}, -1, -2147483648));
  }
}
