package app.permission

import androidx.fragment.app.FragmentActivity
import app.common.PermissionStatus
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope

/**
 * Asks for runtime permissions through PermissionX: request(...) names them, rationaleHandler is told
 * when the system wants a reason shown, onResult starts the request and receives its outcome.
 */
class PermissionRequest(private val activity: FragmentActivity) {
    private var permissions: List<String> = emptyList()
    private var rationale: ((ExplainScope, List<String>) -> Unit)? = null

    fun request(vararg permissions: String): PermissionRequest {
        this.permissions = permissions.toList()
        return this
    }

    fun rationaleHandler(handler: (ExplainScope, List<String>) -> Unit): PermissionRequest {
        rationale = handler
        return this
    }

    fun onResult(result: (Boolean, List<String>, List<String>) -> Unit) {
        val builder = PermissionX.init(activity).permissions(permissions)
        rationale?.let { handler -> builder.onExplainRequestReason { scope, denied -> handler(scope, denied) } }
        builder.request { allGranted, granted, denied -> result(allGranted, granted, denied) }
        PermissionStatus.firstRequestMade()
    }
}
