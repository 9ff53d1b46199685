/*
 * Maps the SerializationService interface name to a RouteMeta for JsonUtils whose path and group
 * repeat /service/json and service, so a provider lookup by that interface resolves to the same
 * class that the service group routes to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calratra.simpleaudioedit.utils.JsonUtils;

import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Providers of module app: JsonUtils serves as ARouter's SerializationService.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonUtils.class, "/service/json", "service", null, -1, -2147483648));
  }
}
