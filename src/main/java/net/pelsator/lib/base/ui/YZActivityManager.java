/*
 * Process-wide singleton that records live activities in a stack, with the newest push on top.
 * Activities are added with pushActivity. The other methods finish activities and take them out:
 * one instance, every instance of a class, everything above a given class, the top N, or all.
 * getInstance must be called first, since it creates the shared stack. Apart from getInstance, no
 * method is synchronized.
 */
package net.pelsator.lib.base.ui;

import android.app.Activity;

import java.util.Stack;

public class YZActivityManager {
    private static YZActivityManager instance;


    private static Stack<Activity> activityStack;
    /**
     * Scratch list used by popActivity(Class): matches are collected here and removed after the
     * loop. Removing them from activityStack while iterating it would throw
     * ConcurrentModificationException.
     */
    private  Stack<Activity> deleteStack = new Stack<>();

    private YZActivityManager() {
    }

    public static synchronized YZActivityManager getInstance() {
        if (instance == null) {
            instance = new YZActivityManager();
            if (activityStack == null) {
                activityStack = new Stack<Activity>();
            }
        }
        return instance;
    }

    public Activity currentActivity() {
        // An empty stack yields null, and popAllActivityUntillOne relies on this to stop.
        if (activityStack.size() == 0) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Only exact class matches are counted, not subclasses. For example, the stack [A, B, A] gives
     * 2 for A.class.
     */
    public int isContainsCount(Class<?> heckActivity) {
        int count=0;
        for (Activity activity : activityStack) {
            if(activity.getClass().equals(heckActivity)){
                count++;
            }
        }
        return count;
    }

    /**
     * 将当前Activity推入栈中
     */
    public void pushActivity(Activity activity) {
        if (activityStack != null) {
            activityStack.add(activity);
        }
    }

    /**
     * 移出并结束指定Activity
     */
    public void popActivity(Activity activity) {
        // The activity is removed even if it is already finishing; finish() is only called when it
        // is not.
        if (activity != null) {
            activityStack.remove(activity);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 退出指定class的activity
     */
    public void popActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                if (false == activity.isFinishing()) {
                    activity.finish();
                }
                deleteStack.add(activity);
            }
        }
        // Every matching activity is finished and removed from the stack.
        activityStack.removeAll(deleteStack);
        deleteStack.clear();
    }

    /**
     * Pops from the top until the top activity is of the given class, which is left in place. For
     * example, [Main, A, B] with Main finishes B, then A, and leaves [Main]. If no activity has
     * that class, every activity is finished.
     */
    public void popAllActivityUntillOne(Class untill)
    {
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(untill)) {
                break;
            }
            popActivity(activity);
        }
    }

    public void popActivityByCount(int count)
    {
        // For example, size 3 and count 2 finishes indices 2 and 1, then pops both, which leaves
        // index 0.
        if (activityStack.size()>count)
        {
            // Finishes the top count activities and removes them from the stack. Nothing happens
            // unless the stack holds more than count.
            for(int i= activityStack.size()-1;i>=activityStack.size()-count;i--) {
                if (null != activityStack.get(i)&&!activityStack.get(i).isFinishing()) {
                    activityStack.get(i).finish();
                }
            }
            for (int j = 0; j < count; j++) {
                activityStack.pop();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // All activities are finished before the stack is cleared in one step.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

}
