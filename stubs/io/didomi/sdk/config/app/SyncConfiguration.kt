// Stand-in for the unserved Didomi SDK: the sync settings type (shell: sync is off).
package io.didomi.sdk.config.app

class SyncConfiguration
