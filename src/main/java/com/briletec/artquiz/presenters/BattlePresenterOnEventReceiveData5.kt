/*
 * Fixes an array of EndGameModel as a TypeReference type argument, readable at runtime.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.battles.EndGameModel
import com.briletec.utils.ReflectionUtils.TypeReference

class BattlePresenterOnEventReceiveData5 : TypeReference<Array<EndGameModel>>()
