/*
 * Empty open Serializable base class. Subclasses such as VMergeAdCard inherit serializability from
 * it.
 */
package com.yd.make.mi.model

import java.io.Serializable

open class VMergeBaseCard : Serializable
