package com.my.target.common.models;

/**
 * Stand-in for the myTarget SDK's loading error (see MyTargetView in stubs/).
 */
public interface IAdLoadingError {
    String getMessage();
}
