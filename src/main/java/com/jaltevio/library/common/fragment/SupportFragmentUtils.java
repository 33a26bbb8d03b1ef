/*
 * Helpers like the platform-fragment ones, but for support-library fragments, with more variants
 * that set custom animations and two that add a new fragment into a container. Every method builds
 * a single transaction from the given FragmentManager and queues its operations in argument order.
 * It ends with commitAllowingStateLoss, so the change is only scheduled and is applied when the
 * manager runs its pending transactions.
 */
package com.jaltevio.library.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SupportFragmentUtils {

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
     * The four animation ids follow setCustomAnimations order: enter, exit, then pop enter and pop
     * exit for when this transaction is popped. They are set once before the hide operations
     * because custom animations only apply to operations queued after the call.
     */
    public static void hideFragment(FragmentManager mFragMgr, int enter, int out, int popIn, int popOut,
                                    Fragment... hidefragments) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        transaction.setCustomAnimations(enter, out, popIn, popOut);
        for (Fragment f : hidefragments) {
            transaction.hide(f);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reuses enterAnim and exitAnim for the pop direction; the overload below takes separate pop
     * animations so going back can look different.
     */
    public static void showFragment(FragmentManager mFragMgr, boolean addToStack, int enterAnim, int exitAnim, Fragment... showfragments) {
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

    public static void showFragment(FragmentManager mFragMgr, boolean addToStack, int enter, int out, int popIn, int popOut, Fragment... showfragments) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        for (Fragment f : showfragments) {
            transaction.setCustomAnimations(enter, out, popIn, popOut);
            transaction.show(f);
            if (addToStack) {
                transaction.addToBackStack(null);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment to the view with id containerViewId without a back-stack entry; a null tag
     * is replaced before the call, so add never receives a null tag.
     */
    public static void addFragment(FragmentManager mFragMgr, int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        transaction.add(containerViewId, fragment, tag == null ? "" : tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as the four-argument add, but with addToStack the add is recorded, so a back press
     * removes the fragment again.
     */
    public static void addFragment(FragmentManager mFragMgr, int containerViewId, Fragment fragment, boolean addToStack, String tag) {
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        transaction.add(containerViewId, fragment, tag == null ? "" : tag);
        if (addToStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
