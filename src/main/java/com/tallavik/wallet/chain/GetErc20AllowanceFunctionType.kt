/*
 * Subclassing pins the Uint256 type argument so web3j TypeReference can read it reflectively.
 */
package com.tallavik.wallet.chain

import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.generated.Uint256

class GetErc20AllowanceFunctionType : TypeReference<Uint256?>()
