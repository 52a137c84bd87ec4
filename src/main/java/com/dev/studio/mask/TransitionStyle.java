/*
 * Names the transition styles offered between one slide and the next.
 */
package com.dev.studio.mask;

/*
 * 转场方式
 */
public enum TransitionStyle
{
	Roll2D,
	Whole3D,
	SepartConbine,
	RollInTurn,
	Jalousie,
}
