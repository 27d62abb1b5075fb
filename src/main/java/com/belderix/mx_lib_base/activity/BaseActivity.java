/*
 * Abstract base for screens that fixes the creation order. onCreate runs the superclass setup,
 * then an empty status-bar hook, then registration with ActivityManagement, then inflation of the
 * subclass layout, and finally initView and initData. A separate reflective helper finds a field
 * named mFragments on the nearest ancestor class named Activity or FragmentActivity. It then calls
 * that object's noteStateNotSaved method, caching the method and its target after the first
 * success.
 */
package com.belderix.mx_lib_base.activity;

import android.os.Bundle;

import com.belderix.mx_lib_base.activityManager.ActivityManagement;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends PWBaseActivity {
    /**
     * Holds the simple name of the runtime subclass, not of BaseActivity.
     */
    private final String TAG;
    private Method noteStateNotSavedMethod;
    private Object fragmentMgr;
    /**
     * Simple class names matched one ancestor at a time while walking up from the concrete class.
     */
    private String[] activityClassName = {"Activity", "FragmentActivity"};

    public BaseActivity() {
        this.TAG = this.getClass().getSimpleName();
    }

    public abstract int getLayoutResId();

    /**
     * Class.getDeclaredMethod only sees methods declared on that exact class, so this loop retries
     * on each superclass until one declares the method. It returns null once it reaches Object.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        Class clazz = object.getClass();
        while (clazz != Object.class) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * The first call resolves and caches fragmentMgr and the method, and later calls invoke the
     * cache directly. Every exception is swallowed, so if resolution fails nothing happens and
     * nothing is reported. If no ancestor has either name, the walk reaches a null class and that
     * exception is swallowed too.
     */
    protected void invokeFragmentManagerNoteStateNotSaved() {
        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!(activityClassName[0].equals(cls.getSimpleName()) || activityClassName[1].equals(cls.getSimpleName())));
            // prepareField also makes the field accessible, which the following get(this) call
            // relies on.
            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this);
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null class is reported as NoSuchFieldException, the same type getDeclaredField throws when
     * the field is absent, so callers handle one exception type.
     */
    private Field prepareField(Class<?> c, String fieldName) throws NoSuchFieldException {
        if (c == null) {
            throw new NoSuchFieldException();
        }
        Field localField = c.getDeclaredField(fieldName);
        localField.setAccessible(true);
        return localField;
    }


    /**
     * initView runs before initData, so data loading can assume the views from getLayoutResId
     * already exist. getLayoutResId must return a valid layout id or setContentView fails.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        ActivityManagement.getInstance().addActivity(this);
        setContentView(getLayoutResId());
        initView();
        initData();
    }

    private void initStatusBar(){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract void initData();

    public abstract void initView();

}
