// Stand-in for the unserved Didomi SDK: data models (shells).
package io.didomi.sdk.models

class ConsentStatus

interface DataProcessing {
    val id: String
    val translationKeyPrefix: String
}

class DeviceStorageDisclosure(val identifier: String? = null)
