/*
 * Runs the shared setup of every screen in onCreate in a fixed order. Layout, binding, route
 * injection, ViewModel creation and EventBus registration all happen before the subclass hooks, so
 * initView can already use bound views and injected fields. onDestroy undoes the registration and
 * the binding.
 */
package com.calratra.simpleaudioedit.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面的基类：布局、控件绑定、ARouter 参数注入，再按泛型参数创建 ViewModel，
 * 依次调用 initView、initViewModel、initData。含 @Subscribe 方法的页面自动注册 EventBus。
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends FragmentActivity {

    protected VM viewModel;
    protected Activity activity;
    private Unbinder unbinder;

    protected abstract int layoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(layoutId());
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Only the direct generic superclass is read: a class that extends a concrete subclass of
        // BaseActivity sees no type argument, and viewModel stays null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Class<VM> vmClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
            // The factory builds the ViewModel through its Application constructor and returns the
            // same instance for this activity across configuration changes.
            viewModel = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(vmClass);
        }
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    private boolean hasSubscriber() {
        // getDeclaredMethods sees only methods declared on the runtime class, not inherited
        // @Subscribe methods.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
