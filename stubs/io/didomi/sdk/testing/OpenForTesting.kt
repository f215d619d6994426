// Stand-in for the unserved Didomi SDK: marker of the classes its tests open.
package io.didomi.sdk.testing

annotation class OpenForTesting
