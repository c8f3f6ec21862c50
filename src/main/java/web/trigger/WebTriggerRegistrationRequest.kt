package web.trigger

import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerParams

/**
 * Request used to register web triggers with a destination.
 *
 * @property webTriggerParams the web trigger parameters used for registration
 * @property destination the destination URI
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class WebTriggerRegistrationRequest(
    val webTriggerParams: List<WebTriggerParams>,
    val destination: Uri
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebTriggerRegistrationRequest) return false
        // List equality compares element by element and in order, so the same params in another
        // order make the requests unequal.
        return webTriggerParams == other.webTriggerParams &&
                destination == other.destination
    }

    /**
     * Hashes the same two fields that equals compares, so equal requests always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var hash = webTriggerParams.hashCode()
        hash = 31 * hash + destination.hashCode()
        return hash
    }

    override fun toString(): String {
        return "WebTriggerRegistrationRequest { " +
                "WebTriggerParams=$webTriggerParams, " +
                "Destination=$destination }"
    }
}
