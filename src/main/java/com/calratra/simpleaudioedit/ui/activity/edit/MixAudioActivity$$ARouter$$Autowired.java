/*
 * Copies MixAudioActivity's route parameters from its launching intent: two source paths as string
 * extras and two durations as int extras, each under a key that matches its field name.
 */
package com.calratra.simpleaudioedit.ui.activity.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the two paths and two durations from the intent.
 */
public class MixAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MixAudioActivity substitute = (MixAudioActivity)target;
    // getStringExtra gives null for an absent key, so either path can be null after injection.
    substitute.srcPath1 = substitute.getIntent().getStringExtra("srcPath1");
    // A missing duration keeps the field's current value, which is 0 because the field has no
    // initializer; duration2 follows the same rule.
    substitute.duration1 = substitute.getIntent().getIntExtra("duration1", substitute.duration1);
    substitute.srcPath2 = substitute.getIntent().getStringExtra("srcPath2");
    substitute.duration2 = substitute.getIntent().getIntExtra("duration2", substitute.duration2);
  }
}
