// Stand-in for the unserved Didomi SDK: the IAB TCF repositories (shells: IAB vendors are off in this configuration).
package io.didomi.sdk.TCF

interface TCFRepository
class TCFNoOpRepository : TCFRepository
class TCFV1Repository : TCFRepository
class TCFV2Repository : TCFRepository
