/*
 * Static wrappers that each forward to one Android or Java library call: building a class loader
 * or priority queue, setting a window's cutout mode, or starting a foreground service with a type;
 * three methods have empty bodies.
 */
package com.google.firebase

import android.app.Notification
import android.view.WindowManager
import androidx.work.impl.foreground.SystemForegroundService
import dalvik.system.DelegateLastClassLoader
import java.util.Comparator
import java.util.PriorityQueue

object ApiModelOutline0 {
    @JvmStatic
    fun newDelegateLastClassLoader(s: String, loader: ClassLoader?): DelegateLastClassLoader {
        // The returned loader searches the given path before its parent, reversing the usual
        // parent-first lookup.
        return DelegateLastClassLoader(s, loader)
    }

    @JvmStatic
    fun <T> newPriorityQueue(comparator: Comparator<in T>?): PriorityQueue<T> {
        // A null comparator orders elements by their natural ordering.
        return PriorityQueue(comparator)
    }

    @JvmStatic
    fun doNothing() {
    }

    @JvmStatic
    fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }

    @JvmStatic
    fun startForeground(
        service: SystemForegroundService,
        id: Int,
        notification: Notification,
        foregroundServiceType: Int
    ) {
        // This overload also passes the foreground service type.
        service.startForeground(id, notification, foregroundServiceType)
    }

    @JvmStatic
    fun doNothing1() {
    }

    @JvmStatic
    fun doNothing2() {
    }
}
