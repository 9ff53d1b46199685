/*
 * Fills ChooseAudioActivity's type field from the launching Intent's "type" int extra; the field's
 * current value is the fallback, so a missing extra leaves it unchanged (0 on a fresh instance).
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseAudioActivity substitute = (ChooseAudioActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
