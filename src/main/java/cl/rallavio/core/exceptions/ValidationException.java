/*
 * Validation error with default HTTP status 422 whose throwing rolls back the current EJB
 * transaction. Constructors without a status argument always set 422; those with one keep a
 * non-null value and otherwise fall back to 422. The no-argument constructor leaves the status to
 * BaseException.
 */
package cl.rallavio.core.exceptions;

import cl.rallavio.core.model.Errors;

import java.util.List;

import javax.ejb.ApplicationException;

/**
 * rollback = true: delivered to the caller unwrapped while the container marks the transaction for
 * rollback, unlike RunTimeValidationException.
 */
@ApplicationException(rollback = true)
public class ValidationException extends BaseException {
  public static final int DEFAULT_STATUS = 422;

  public ValidationException() {
  }

  public ValidationException(Errors error) {
    super(error);
    this.setStatus(DEFAULT_STATUS);
  }

  public ValidationException(Integer code) {
    super(code);
    this.setStatus(DEFAULT_STATUS);
  }

  public ValidationException(Integer code, Integer status) {
    // Message is null; (3, null) ends with status 422.
    super(code, null, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public ValidationException(Integer code, String message) {
    super(code, message);
    this.setStatus(DEFAULT_STATUS);
  }

  public ValidationException(Integer code, String message, Integer status) {
    super(code, message, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public ValidationException(Integer code, String message, List<BaseException> details) {
    super(code, message, details);
    this.setStatus(DEFAULT_STATUS);
  }

  public ValidationException(Integer code, String message, Integer status, List<BaseException> details) {
    super(code, message, status, details);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public ValidationException(Throwable throwable, Integer code, String message) {
    // Keeps the cause for chaining; the status is forced to 422 even if BaseException set another.
    super(throwable, code, message);
    this.setStatus(DEFAULT_STATUS);
  }

  public ValidationException(Throwable throwable, Integer code, String message, Integer status) {
    super(throwable, code, message, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public ValidationException(Throwable throwable, Integer code, String message, List<BaseException> details) {
    super(throwable, code, message, details);
    this.setStatus(DEFAULT_STATUS);
  }

  public ValidationException(Throwable throwable, Integer code, String message, Integer status, List<BaseException> details) {
    // A caller-supplied status, e.g. 409, survives; only null is replaced by 422.
    super(throwable, code, message, status, details);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }
}
