package compat

import R.InputContentInfoImpl

/** Content that an input method commits, as SearchResultHandler.commitContent takes it. */
class InputContentInfoCompat(@JvmField val impl: InputContentInfoImpl)
