// Stand-in for the unserved Didomi SDK: thrown when the SDK is used before it is ready.
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception()
