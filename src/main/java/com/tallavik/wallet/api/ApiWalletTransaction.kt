package com.tallavik.wallet.api

/** The UI state holds a token's history under this name; it is filled from TxHistoryRepository.loadRecent. */
typealias ApiWalletTransaction = com.tallavik.wallet.data.TokenActivity
