package app.wallet.ui3
