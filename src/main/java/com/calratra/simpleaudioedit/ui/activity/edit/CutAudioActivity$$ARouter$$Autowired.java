/*
 * Copies CutAudioActivity's route parameters from the intent that launched it: srcPath is read as
 * a string extra and duration as an int extra, both under keys that match the field names.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the path and duration from the intent.
 */
public class CutAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CutAudioActivity substitute = (CutAudioActivity)target;
    // getStringExtra returns null when the key is absent, so srcPath can be null here.
    substitute.srcPath = substitute.getIntent().getStringExtra("srcPath");
    // If the duration extra is missing, the field's current value is kept; with no initializer,
    // that value is 0.
    substitute.duration = substitute.getIntent().getIntExtra("duration", substitute.duration);
  }
}
