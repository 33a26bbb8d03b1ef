/*
 * Static helpers that change the visibility of platform fragments through a FragmentManager. Each
 * method opens one transaction and queues show or hide operations on the given fragments. It can
 * also record the transaction on the back stack, then commits with commitAllowingStateLoss. That
 * commit does not throw once the host's state is saved, but the change may then be lost when the
 * state is restored.
 */
package com.jaltevio.library.common.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class FragmentUtils {

    public static void showFragment(FragmentManager mFragMgr, boolean addToStack, Fragment... showfragments) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        for (Fragment f : showfragments) {
            transaction.show(f);
            if (addToStack) {
                transaction.addToBackStack(null);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides one fragment and shows another in a single transaction, so with addToStack a back
     * press reverses both together.
     */
    public static void showFragment(FragmentManager mFragMgr, boolean addToStack, Fragment hideFragment, Fragment showfragments) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        transaction.hide(hideFragment);
        transaction.show(showfragments);
        if (addToStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager mFragMgr, Fragment... hidefragments) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        for (Fragment f : hidefragments) {
            transaction.hide(f);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The same enter and exit animations are also passed for the pop direction, so going back
     * replays them.
     */
    public static void showFragment(FragmentManager mFragMgr, boolean addToStack, int enterAnim, int exitAnim,
                                    Fragment... showfragments) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        for (Fragment f : showfragments) {
            transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
            transaction.show(f);
            if (addToStack) {
                transaction.addToBackStack(null);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
