// Stand-in for the unserved Didomi SDK: user repositories (shells).
package io.didomi.sdk.user

import android.content.SharedPreferences

class OrganizationUserRepository
class UserRepository(sharedPreferences: SharedPreferences)
