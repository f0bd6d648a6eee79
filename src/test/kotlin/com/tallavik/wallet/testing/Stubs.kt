package com.tallavik.wallet.testing

import stubs.StubServer

/** The stub server that AppTestRunner started for the running test. */
object Stubs {
    lateinit var server: StubServer
}
