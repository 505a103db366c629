/*
 * A Dialog subclass whose protected constructor hands Dialog a null Context.
 */
package app.dialog

import android.app.Dialog
import android.content.Context

class EmptyDialog protected constructor() : Dialog(null as Context?)
