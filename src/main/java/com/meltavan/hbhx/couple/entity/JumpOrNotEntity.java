package com.meltavan.hbhx.couple.entity;

/**
 * Reply of isJumpOrNot. No caller reads a field of it.
 */
public class JumpOrNotEntity {
}
