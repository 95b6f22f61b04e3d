/*
 * Validation error with default HTTP status 422 whose throwing leaves the current container
 * transaction uncommitted by choice of the caller rather than rolled back. Constructors without a
 * status argument force 422 after the superclass call; those with one fall back to 422 only when
 * it is null.
 */
package cl.rallavio.core.exceptions;

import cl.rallavio.core.model.Errors;

import java.util.List;

import javax.ejb.ApplicationException;

/**
 * rollback = false: the EJB container passes the exception to the caller unwrapped and does not
 * mark the transaction for rollback, so work done before it can still commit.
 */
@ApplicationException(rollback = false)
public class RunTimeValidationException extends BaseException {
  /**
   * Same value as ValidationException; the two differ only in rollback behaviour.
   */
  public static final int DEFAULT_STATUS = 422;

  public RunTimeValidationException() {
  }

  public RunTimeValidationException(Errors error) {
    super(error);
    this.setStatus(DEFAULT_STATUS);
  }

  public RunTimeValidationException(Integer code) {
    super(code);
    this.setStatus(DEFAULT_STATUS);
  }

  public RunTimeValidationException(Integer code, Integer status) {
    // Message is null; (5, 400) keeps 400, (5, null) gives 422.
    super(code, null, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public RunTimeValidationException(Integer code, String message) {
    super(code, message);
    this.setStatus(DEFAULT_STATUS);
  }

  public RunTimeValidationException(Integer code, String message, Integer status) {
    super(code, message, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public RunTimeValidationException(Integer code, String message, List<BaseException> details) {
    super(code, message, details);
    this.setStatus(DEFAULT_STATUS);
  }

  public RunTimeValidationException(Integer code, String message, Integer status, List<BaseException> details) {
    super(code, message, status, details);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public RunTimeValidationException(Throwable throwable, Integer code, String message) {
    super(throwable, code, message);
    this.setStatus(DEFAULT_STATUS);
  }

  public RunTimeValidationException(Throwable throwable, Integer code, String message, Integer status) {
    super(throwable, code, message, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public RunTimeValidationException(Throwable throwable, Integer code, String message, List<BaseException> details) {
    super(throwable, code, message, details);
    this.setStatus(DEFAULT_STATUS);
  }

  public RunTimeValidationException(Throwable throwable, Integer code, String message, Integer status, List<BaseException> details) {
    // Cause, code, message, status and details all go to BaseException; 422 applies only when
    // status is null.
    super(throwable, code, message, status, details);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }
}
