/*
 * Subclasses BindWxDialog.WxListener; onClose adds nothing to the inherited behavior.
 */
package app.dialog

/**
 * 关闭监听
 */
class DialogCloseListener : BindWxDialog.WxListener() {

    override fun onClose() {
        super.onClose()
    }
}
