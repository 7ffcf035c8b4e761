/*
 * Fixes an array of GameResultModel as a TypeReference type argument, readable at runtime.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.battles.GameResultModel
import com.briletec.utils.ReflectionUtils.TypeReference

class BattlePresenterOnEventReceiveData4 : TypeReference<Array<GameResultModel>>()
