/*
 * Holds two unrelated sets of state, and which fields are set depends on the constructor used. The
 * builder constructor never reads its argument and sets fixed executors, a clock, a worker factory
 * and limits. The no-arg constructor makes a new MediaCodec.CryptoInfo and wraps it only when
 * B_2.a is 24 or more.
 */
package app.sqlite

import android.media.MediaCodec
import androidx.work.C_2
import androidx.work.D_2
import androidx.work.s_2
import app.ui.callbacks.T_2
import z4.B_2

class CryptoInfoHolder {
  @JvmField val cryptoInfo: Any
  @JvmField val cryptoInfoHelper: Any?

  @JvmField var backoffDelay = 0
  @JvmField var clock: Any? = null
  @JvmField var executor: Any? = null
  @JvmField var callbackExecutor: Any? = null
  @JvmField var triggerLimit = 0
  @JvmField var maxAttempts = 0
  @JvmField var maxJobs = 0
  @JvmField var workerFactory: Any? = null

  /**
   * 使用默认值创建配置对象。
   * @param builder Builder对象
   */
  constructor(builder: s_2) {
    this.executor = android.support.v4.media.session.g_2.a(false)
    this.callbackExecutor = android.support.v4.media.session.g_2.a(true)
    this.clock = s_2()
    // Reads D_2.a for its class initialization.
    D_2.a
    this.workerFactory = C_2()
    this.cryptoInfo = s_2.a
    this.cryptoInfoHelper = T_2(11)
    this.maxAttempts = 4
    // Int.MAX_VALUE leaves this delay effectively unbounded.
    this.backoffDelay = Int.MAX_VALUE
    this.maxJobs = 20
    this.triggerLimit = 8
  }

  constructor() : super() {
    this.cryptoInfo = MediaCodec.CryptoInfo()
    // Below 24 the helper stays null, so readers must check it before use.
    this.cryptoInfoHelper = if (B_2.a >= 24) {
      o1.k_2(this.cryptoInfo as MediaCodec.CryptoInfo)
    } else {
      null
    }
  }
}
