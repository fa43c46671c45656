/*
 * Holds a single ApiClient and exposes it through the read-only api property.
 */
package app.api

import app.network.ApiClient

class ApiHolder(
    val api: ApiClient
)
