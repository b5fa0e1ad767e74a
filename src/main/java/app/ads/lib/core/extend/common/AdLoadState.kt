/*
 * Two outcomes, each carrying the module id; Fail also carries the status code.
 */
package app.ads.lib.core.extend.common

/**
 * Result of one ad load for a module, posted on the module's state LiveData.
 */
sealed class AdLoadState {

    class Success(val moduleId: Int) : AdLoadState()

    class Fail(val moduleId: Int, val statusCode: Int) : AdLoadState()
}
