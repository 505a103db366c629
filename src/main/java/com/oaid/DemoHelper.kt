package com.oaid

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

/** Reads the device's advertising ids (OAID, VAID, AAID) through the MSA SDK and hands them to the listener. */
class DemoHelper(private val listener: IdsListener) : IIdentifierListener {

    interface IdsListener {
        fun onIdsReady(supplier: IdSupplier)
    }

    fun getDeviceIds(context: Context) {
        MdidSdkHelper.InitSdk(context, true, this)
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        if (supplier != null) listener.onIdsReady(supplier)
    }
}
