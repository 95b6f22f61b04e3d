/*
 * Exception for a missing resource with default HTTP status 404, built the same way as the other
 * BaseException subclasses: constructors lacking a status argument always set 404, while those
 * with one keep it unless it is null. The no-argument constructor sets no status.
 */
package cl.rallavio.core.exceptions;

import cl.rallavio.core.model.Errors;

import java.util.List;

import javax.ejb.ApplicationException;

/**
 * As an EJB application exception it reaches the caller unwrapped and the container marks the
 * current transaction for rollback.
 */
@ApplicationException(rollback = true)
public class NotFoundException extends BaseException {
  public static final int DEFAULT_STATUS = 404;

  public NotFoundException() {
  }

  public NotFoundException(Errors error) {
    super(error);
    this.setStatus(DEFAULT_STATUS);
  }

  public NotFoundException(Integer code) {
    super(code);
    this.setStatus(DEFAULT_STATUS);
  }

  public NotFoundException(Integer code, Integer status) {
    // With no message, the code alone is stored; (12, null) gives status 404.
    super(code, null, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public NotFoundException(Integer code, String message) {
    super(code, message);
    this.setStatus(DEFAULT_STATUS);
  }

  public NotFoundException(Integer code, String message, Integer status) {
    super(code, message, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public NotFoundException(Integer code, String message, List<BaseException> details) {
    // Nested detail exceptions are stored; the status is always 404 here.
    super(code, message, details);
    this.setStatus(DEFAULT_STATUS);
  }

  public NotFoundException(Integer code, String message, Integer status, List<BaseException> details) {
    super(code, message, status, details);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public NotFoundException(Throwable throwable, Integer code, String message) {
    super(throwable, code, message);
    this.setStatus(DEFAULT_STATUS);
  }

  public NotFoundException(Throwable throwable, Integer code, String message, Integer status) {
    super(throwable, code, message, status);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }

  public NotFoundException(Throwable throwable, Integer code, String message, List<BaseException> details) {
    super(throwable, code, message, details);
    this.setStatus(DEFAULT_STATUS);
  }

  public NotFoundException(Throwable throwable, Integer code, String message, Integer status, List<BaseException> details) {
    // A non-null status such as 410 is kept; only null falls back to 404.
    super(throwable, code, message, status, details);

    if (status == null) {
      this.setStatus(DEFAULT_STATUS);
    }
  }
}
