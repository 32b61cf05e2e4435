/*
 * Runs one practice session for a course. start resolves the user, then either resumes mid-session
 * or asks the cache for the latest stored answer. That answer decides whether a fresh practice
 * number, a review of past pages, a level result or the final score comes next. submitAnswers
 * walks currentIndex through pages, collecting PracticeItems and adding up progress and elapsed
 * time. After the last page, selectPage and recordAnswer store an Answer, the items and a Stat,
 * then show the average or go on to saveAttempt. Every data call answers through a callback that
 * writes back into these fields; toState and restore carry them across recreation.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;

public class PracticePresenter implements PracticeCallback2 {
    public final AuthManager repository;
    public final FirebasePracticesRepository source;
    public final KeyValueStore preferences;
    public final CachedDataSource cache;
    public final LocalStore localStore;
    public final PracticeCache remoteRepo;
    public final RemoteRepository remote;
    public final PracticeView3 view;
    /**
     * Practice number as a decimal string; it is parsed and incremented to move to the next
     * number.
     */
    public String lastNumber;
    public long elapsedTime;
    /**
     * Items gathered this session, each tagged with the page index it answered; saved to the local
     * store once an Answer is recorded.
     */
    public List<PracticeItem> answers;
    public int currentIndex;
    public int total;
    /**
     * Page index where numbering restarts. Only loadStats or restore set it; when nonzero it
     * shifts navigate's labels and recordAnswer's divisor.
     */
    public int offset;
    public boolean reversed;
    public String courseId;
    public String lastResult;
    public String userId;
    public String language;
    public String gender;
    public String sessionId;
    public String date;
    /**
     * Sum of the per-page gains from appendAnswers, each at most 100; submitAnswers divides it by
     * getRemaining.
     */
    public double progress;
    public boolean reviewMode;
    public List<String> pages;

    public PracticePresenter(AuthManager repository, FirebasePracticesRepository source, KeyValueStore preferences, CachedDataSource cache, LocalStore practiceLocalStore, PracticeCache practiceRemoteStore, RemoteRepository remote, PracticeView3 view, String courseId, boolean reversed, String lastResult, PracticeState state) {
        this.progress = 0.0;
        this.repository = Preconditions.checkNotNull(repository);
        this.source = Preconditions.checkNotNull(source);
        this.preferences = Preconditions.checkNotNull(preferences);
        this.cache = Preconditions.checkNotNull(cache);
        this.localStore = Preconditions.checkNotNull(practiceLocalStore);
        this.remoteRepo = Preconditions.checkNotNull(practiceRemoteStore);
        this.remote = Preconditions.checkNotNull(remote);
        this.view = Preconditions.checkNotNull(view);
        this.courseId = courseId;
        this.reversed = reversed;
        this.lastResult = lastResult;

        // A saved state supplies every session field; only a fresh session gets new lists, a
        // random session id and a date.
        if (state != null) {
            this.restore(state);
        } else {
            this.answers = new ArrayList<>();
            this.pages = new ArrayList<>();
            this.sessionId = UUID.randomUUID().toString();
            // When DateUtils.getHour() is 3 or less, the session is dated with getYesterday;
            // otherwise with the current time.
            this.date = DateUtils.formatDate(DateUtils.getHour() <= 3
                    ? DateUtils.getYesterday()
                    : DateUtils.now().getTime());
        }

        this.view.setPresenter(this);
    }

    public final void showNext() {
        this.navigate(true);
    }

    public final void restore(PracticeState state) {
        Preconditions.checkNotNull(state);

        this.lastNumber = state.getLastNumber();
        this.sessionId = state.getSessionId();
        this.date = state.getDate();
        this.reviewMode = state.isReviewMode();
        this.progress = state.getProgress();
        this.elapsedTime = state.getElapsedTime();
        this.currentIndex = state.getCurrentIndex();
        this.total = state.getTotal();
        this.offset = state.getOffset();
        this.pages = state.getPages();
        this.answers = state.getAnswers();
    }

    public void refreshView() {
        this.view.refresh();
    }

    /**
     * Looks up answers for lastNumber filtered by previous. Several answers: their mean is shown.
     * One or none: if DateUtils.isRepeatAllowed is false and the session date is today, today's
     * result is shown; otherwise the session continues at currentIndex with offset set to it.
     */
    public final void loadStats(String previous, final int currentIndex, final int total) {
        this.cache.queryWithFilters(this.userId, this.courseId, this.lastNumber, previous, new GroupsCallbackSource.ListCallback() {
            @Override
            public void onLoaded(List<Answer> answers) {
                if (answers.size() > 1) {
                    double previousResult = 0.0D;

                    Answer answer;
                    // The mean is built in the for header: the update clause runs after the body
                    // assigns answer. Example: results 80, 70, 90 give 80/3+70/3+90/3 = 80.
                    for(Iterator answerIterator = answers.iterator(); answerIterator.hasNext(); previousResult += Double.parseDouble(answer.getResult()) / (double)answers.size()) {
                        answer = (Answer)answerIterator.next();
                    }

                    String previousResultString = String.valueOf(Math.round(previousResult));
                    PracticePresenter.this.setProgress(0, 0);
                    PracticePresenter.this.view.showResult(previousResultString);
                } else if(!DateUtils.isRepeatAllowed() && PracticePresenter.this.date.equals(DateUtils.formatDate(DateUtils.now().getTime()))) {
                    PracticePresenter.this.setProgress(0, 0);
                    PracticePresenter.this.view.showTodayResult(answers.get(answers.size() - 1).getResult());
                } else {
                    PracticePresenter.this.setProgress(currentIndex, total);
                    PracticePresenter.this.offset = currentIndex;
                    PracticePresenter.this.showPrevious();
                }
            }

            @Override
            public void onFailure() {
                // On failure offset keeps its old value.
                PracticePresenter.this.setProgress(currentIndex, total);
                PracticePresenter.this.showPrevious();
            }
        });
    }
    /**
     * Builds the 1-based position label, the page text and the count label. Review mode always
     * shows "1" of "1". With offset 3, currentIndex 5 and total 8, it shows "3" of "5"; with no
     * offset the same index shows "6" of "8". currentIndex must be a valid index into pages.
     */
    public final void navigate(boolean forward) {
      if (this.reviewMode) {
          this.showPage(forward, "1", this.pages.get(this.currentIndex), String.valueOf(1));
      } else if (this.offset != 0) {
          this.showPage(forward, String.valueOf(this.currentIndex - this.offset + 1), this.pages.get(this.currentIndex), String.valueOf(this.total - this.offset));
       } else {
           this.showPage(forward, String.valueOf(this.currentIndex + 1), this.pages.get(this.currentIndex), String.valueOf(this.total));
       }

  }
    public final void showPage(boolean forward, String index, String page, String total) {
            if (forward) {
                this.view.showNextPage(index, page, total);
            } else {
                this.view.displayPage(index, page, total);

            }

        }

    @Override
    public void submitAnswers(List<String> answers, long elapsedTime) {
       // Once the index has reached total, the screen closes and nothing is saved.
       if (this.currentIndex >= this.total) {
         this.view.close();
       } else if (answers != null && answers.size() >= 4) {
           this.appendAnswers(answers);
           ++this.currentIndex;
           this.elapsedTime += elapsedTime;

           if (this.currentIndex < this.total) {
               this.showNext();
           } else {
              // Average progress over the pages covered. Example: total 5 and a first item index
              // of "2" give 3 pages. Gains of 66.68, 100 and 83.35 sum to 250.03; divided by 3
              // that is 83.34, sent as "83".
              this.selectPage(String.valueOf(Math.round(this.progress / (double)this.getRemaining())));
           }
       } else {
           this.view.showNotEnoughAnswers(4);
       }
    }

    @Override
    public void start() {
      // Neither the constructor nor restore sets these three, so the first start reads them; later
      // starts reuse them.
      if (this.language == null || this.userId == null || this.gender == null) {
           this.userId = this.repository.getUserId();
           this.language = this.preferences.getString("LANG");
           this.gender = this.preferences.getString("GENDER");
      }

        // A session between its first and last page resumes on the current page without asking the
        // cache.
        if (this.currentIndex > 0 && this.currentIndex < this.total) {
            this.showPrevious();
            this.view.showPracticeNumber(DateUtils.formatWeek(this.lastNumber));
        } else {
           this.loadState();
        }
    }

    public final void appendAnswers(List<String> answers) {
       for (String content : answers) {
          this.answers.add(new PracticeItem(UUID.randomUUID().toString(), this.sessionId, String.valueOf(this.currentIndex), content));
       }

       // Each answer is worth 16.67, capped at 100 per page: 4 answers give 66.68, 6 give 100.02,
       // which is capped to 100.
       double gained = (double) answers.size() * 16.67D;
       this.progress += gained > 100.0D
           ? 100.0D
           : gained;
    }

    /**
     * Final-score path: scores the cached answers and makes sure a LinkItem exists for the newest
     * one before showing the score.
     */
    public final void saveAttempt() {
       this.cache.queryAndCache(this.userId, this.courseId, new GroupsCallbackSource.ListCallback() {
           @Override
           public void onLoaded(List<Answer> answers) {
                // The list must not be empty. latest is read from the list as delivered, before
                // computeScore runs.
                Answer latest = answers.get(answers.size() - 1);
                final String score = PracticePresenter.this.computeScore(answers);
                PracticePresenter.this.remoteRepo.loadLinks(PracticePresenter.this.userId, PracticePresenter.this.courseId, latest.getId(), new CacheSource.CacheCallback() {
                    @Override
                    public void onLinksLoaded(List<LinkItem> results) {
                        PracticePresenter.this.view.showFinalScore(score);
                    }

                    @Override
                    public void onLinksMissing() {
                        PracticePresenter.this.remoteRepo.saveLink(new LinkItem(PracticePresenter.this.userId, PracticePresenter.this.courseId, latest.getId(), score));
                        PracticePresenter.this.view.showFinalScore(score);
                    }
                });
            }

           @Override
           public void onFailure() {
              PracticePresenter.this.view.showError();
          }
       });
    }

    /**
     * An exact string match of the session date with the answer's date; a null answer gives false,
     * which is how fetchEntry(null) skips its today branches.
     */
    public final boolean isToday(Answer answer) {
        return answer != null && this.date != null && this.date.equals(answer.getDate());
    }

    /**
     * Review path: loads lastNumber's pages with the flag set to true and enters review mode on
     * the last page (index size-1 of size). An empty result goes to saveAttempt.
     */
    public final void fetchPages() {
      this.view.showPracticeNumber(DateUtils.formatWeek(this.lastNumber));
      this.source.loadPracticeOptions(this.userId, this.language, this.gender, this.courseId, this.lastNumber, true, new OptionsCallback() {
          @Override
          public void onSuccess(List<String> results, String total) {
              PracticePresenter.this.setProgress(results.size() - 1, results.size());
              PracticePresenter.this.reviewMode = true;
              // Clearing first keeps pages from an earlier load from lingering.
              PracticePresenter.this.pages.clear();
              PracticePresenter.this.pages.addAll(results);
              PracticePresenter.this.showPrevious();
          }

          @Override
          public void onEmpty() {
              PracticePresenter.this.saveAttempt();
          }

          @Override
          public void onError() {
              PracticePresenter.this.view.showError();
          }
       });
    }

    public final void loadState() {
       // A completed stored answer goes to checkEntry, an unfinished one to selectEntry.
       this.cache.loadAnswer(this.userId, this.courseId, new GroupsCallbackSource.ItemCallback() {
          @Override
          public void onLoaded(Answer answer) {
              if (answer.isCompleted()) {
                PracticePresenter.this.checkEntry(answer);
              } else {
                PracticePresenter.this.selectEntry(answer);
              }
          }

           @Override
           public void onFailure() {
              // With no stored answer, a date that DateUtils.isWeekend accepts offers nothing;
              // otherwise practice starts at number "0".
              if (DateUtils.isWeekend(PracticePresenter.this.date)) {
                  PracticePresenter.this.view.showUnavailable();
              } else {
                 PracticePresenter.this.lastNumber = "0";
                 PracticePresenter.this.fetchEntry(null);
              }
           }
       });
    }

    /**
     * Continues the unfinished number with a fresh load when its week-start key is the current one
     * and the session date is not a weekend; otherwise it reviews its pages.
     */
    public final void selectEntry(Answer answer) {
        this.lastNumber = answer.getNumber();
        if (this.isDateToday(answer.getDate()) && !DateUtils.isWeekend(this.date)) {
            this.fetchEntry(answer);
        } else {
           this.fetchPages();
        }

    }

    public final void selectPage(final String averageResult) {
        this.cache.loadAnswer(this.userId, this.courseId, new GroupsCallbackSource.ItemCallback() {
            @Override
            public void onLoaded(Answer answer) {
                // The answer closes its week when the stored entry is from another week that was
                // left open (a late review), or when the session date is on a weekend. The date
                // moves on from the stored one only when the weeks differ.
                if (!PracticePresenter.this.sameDay(answer.getDate(), PracticePresenter.this.date) && !answer.isCompleted() || DateUtils.isWeekend(PracticePresenter.this.date)) {
                  if (!PracticePresenter.this.sameDay(answer.getDate(), PracticePresenter.this.date)) {
                        PracticePresenter.this.recordAnswer(averageResult, DateUtils.nextDay(answer.getDate()), true);
                 } else {
                        PracticePresenter.this.recordAnswer(averageResult, PracticePresenter.this.date, true);
                 }
                } else {
                   PracticePresenter.this.recordAnswer(averageResult, PracticePresenter.this.date, false);
               }

            }

            // Without a stored answer, the result is recorded as not closing a week and shown at
            // once.
            @Override
            public void onFailure() {
                PracticePresenter.this.recordAnswer(averageResult, PracticePresenter.this.date, false);
                PracticePresenter.this.view.showResult(averageResult);
                PracticePresenter.this.view.hideLoading();
            }
        });
    }

    public final void checkEntry(final Answer answer) {
        this.cache.queryWithFilter(this.userId, this.courseId, answer.getNumber(), new GroupsCallbackSource.ListCallback() {
            @Override
            public void onLoaded(List<Answer> answers) {
                // Only loadState calls this, and only for a completed answer, so the first test
                // depends on isLastWeek alone.
                if (answer.isCompleted() && DateUtils.isLastWeek(PracticePresenter.this.lastResult, answer.getNumber())) {
                    PracticePresenter.this.saveAttempt();
                } else if (DateUtils.isWeekend(PracticePresenter.this.date)) {
                    PracticePresenter.this.view.showLevelResult(PracticePresenter.this.computeAverage(answers), DateUtils.formatWeek(answer.getNumber()));
                } else {
                    int averageResult = Integer.parseInt(PracticePresenter.this.computeAverage(answers));
                    // An average above 50 moves on without asking: "51" on number "3" loads "4".
                    // 50 or less lets the user decide through advanceTo.
                    if (averageResult > 50) {
                        PracticePresenter.this.lastNumber = String.valueOf(Integer.parseInt(answer.getNumber()) + 1);
                        PracticePresenter.this.fetchEntry(null);
                   } else {
                       PracticePresenter.this.advanceTo(answer, String.valueOf(averageResult));
                   }
                }

            }

            @Override
            public void onFailure() {
                // On failure the stored answer's own result is shown instead of an average.
                PracticePresenter.this.view.showLevelResult(answer.getResult(), DateUtils.formatWeek(answer.getNumber()));
            }
        });
    }

    public final void fetchEntry(final Answer answer) {
        this.view.showPracticeNumber(DateUtils.formatWeek(this.lastNumber));
        this.source.loadPracticeOptions(this.userId, this.language, this.gender, this.courseId, this.lastNumber, false, new OptionsCallback() {
             @Override
             public void onSuccess(List<String> results, String total) {
                 PracticePresenter.this.pages.clear();
                 PracticePresenter.this.pages.addAll(results);
                 if (PracticePresenter.this.isToday(answer) && !PracticePresenter.this.reversed) {
                     PracticePresenter.this.view.showResult(answer.getResult());
                     PracticePresenter.this.setProgress(0, 0);
                } else if (PracticePresenter.this.isToday(answer)) {
                    PracticePresenter.this.loadStats(answer.getDate(), Integer.parseInt(total), results.size());
                    PracticePresenter.this.showPrevious();
                } else {
                    // A fresh start at page 0: reversed sessions count the total the repository
                    // reports, the others count the pages returned.
                    if (PracticePresenter.this.reversed) {
                        PracticePresenter.this.setProgress(0, Integer.parseInt(total));
                    } else {
                         PracticePresenter.this.setProgress(0, results.size());
                     }

                     PracticePresenter.this.showPrevious();
                }

             }

            @Override
            public void onEmpty() {
                PracticePresenter.this.saveAttempt();
            }

            @Override
            public void onError() {
                PracticePresenter.this.view.showError();
            }
        });
    }

    public final void setProgress(int currentIndex, int total) {
        this.currentIndex = currentIndex;
        this.total = total;
    }

    /**
     * Sum of the results (after optional reversal) divided by DateUtils.countDays for the last
     * answer, rounded. Example: 60 and 80 with a count of 4 give "35". A count of 0 rounds to
     * Long.MAX_VALUE, or to 0 when the sum is 0 too.
     */
    public final String computeAverage(List<Answer> answers) {
       if (this.reversed) {
           answers = DateUtils.reverse(answers);
       }

       Double sum = 0.0;

       for (Answer answer : answers) {
         sum += Double.parseDouble(answer.getResult());
       }

        int count = DateUtils.countDays(false, answers.get(answers.size() - 1).isCompleted(), answers.get(answers.size() - 1).getDate());
        return String.valueOf(Math.round(sum / (double)count));
    }

    /**
     * Like computeAverage, but the divisor is countDays times the last practice number plus one.
     * Example: a sum of 420, countDays 5 and number "2" give 420/15 = "28".
     */
    public final String computeScore(List<Answer> answers) {
       double result = 0.0D;

       if (this.reversed) {
           answers = DateUtils.reverse(answers);
       }

        for (Answer answer : answers) {
            result += Double.parseDouble(answer.getResult());
        }

        Answer last = answers.get(answers.size() - 1);
        int count = DateUtils.countDays(false, true, last.getDate()) * (Integer.parseInt(last.getNumber()) + 1);
        return String.valueOf(Math.round(result / (double)count));
    }

    /**
     * Compares week-start keys, so any date sharing the current key matches, not only today's.
     */
    public final boolean isDateToday(String date) {
        return DateUtils.weekStart(date).equals(DateUtils.formatWeekStart(DateUtils.now().getTime()));
    }

    /**
     * Two different dates with the same week-start key count as equal.
     */
    public final boolean sameDay(String firstDate, String secondDate) {
         return DateUtils.weekStart(firstDate).equals(DateUtils.weekStart(secondDate));
    }

    /**
     * Pages covered: total minus the page index on the first PracticeItem. submitAnswers appends
     * before calling this, so answers is not empty.
     */
    public final int getRemaining() {
        return this.total - Integer.parseInt(this.answers.get(0).getIndex());
    }

    public final void recordAnswer(final String averageResult, final String date, final boolean isSuccess) {
        String currentRound;
        final String totalRounds;
       // Uses the same split as navigate. Example: elapsedTime 90000, total 8 and offset 2 give
       // "15000" over "6". A zero divisor throws ArithmeticException.
       if (this.reviewMode) {
           currentRound = String.valueOf(this.elapsedTime);
           totalRounds = String.valueOf(1);
       } else if (this.offset != 0) {
           currentRound = String.valueOf(this.elapsedTime / (long)(this.total - this.offset));
           totalRounds = String.valueOf(this.total - this.offset);
       } else {
           currentRound = String.valueOf(this.elapsedTime / (long)this.total);
           totalRounds = String.valueOf(this.total);
       }

        // The Answer carries the date argument, which can differ from the session date; the Stat
        // below always uses the session date.
        final Answer answer = new Answer(this.sessionId, this.userId, this.courseId, this.lastNumber, date, averageResult, currentRound, isSuccess);
       this.cache.saveAnswer(answer, new GroupsCallbackSource.SuccessCallback() {
          @Override
          public void onSuccess() {
               PracticePresenter.this.localStore.saveItems(PracticePresenter.this.answers);
              PracticePresenter.this.remote.saveStat(new Stat(PracticePresenter.this.userId, PracticePresenter.this.date, String.valueOf(PracticePresenter.this.answers.size()), totalRounds, String.valueOf(PracticePresenter.this.elapsedTime)));
              // A week-closing answer for which isLastWeek holds goes on to the final score
              // instead of the average.
              if (DateUtils.isLastWeek(PracticePresenter.this.lastResult, PracticePresenter.this.lastNumber) && isSuccess) {
                    PracticePresenter.this.saveAttempt();
              } else {
                   PracticePresenter.this.view.showResult(averageResult);
              }

               PracticePresenter.this.view.hideLoading();
           }
       });
    }

    /**
     * Continue loads the next number fresh. Declining calls deleteWithCallback for the current
     * number, then reruns loadState whether that succeeds or fails.
     */
    public final void advanceTo(final Answer answer, String averageResult) {
       this.view.askToContinue(String.valueOf(averageResult), new NavigationCallback() {
           @Override
           public void onPositive() {
               PracticePresenter.this.lastNumber = String.valueOf(Integer.parseInt(answer.getNumber()) + 1);
               PracticePresenter.this.fetchEntry(null);
          }

            @Override
           public void onNegative() {
              PracticePresenter.this.lastNumber = answer.getNumber();
               PracticePresenter.this.cache.deleteWithCallback(PracticePresenter.this.userId, PracticePresenter.this.courseId, PracticePresenter.this.lastNumber, new GroupsCallbackSource.SyncCallback() {
                  @Override
                   public void onSuccess() {
                       PracticePresenter.this.view.hideLoading();
                       PracticePresenter.this.loadState();
                   }

                   @Override
                  public void onFailure() {
                       PracticePresenter.this.view.hideLoading();
                       PracticePresenter.this.loadState();
                   }
               });
           }
       });
    }

    public final void showPrevious() {
         this.navigate(false);
    }

    /**
     * A snapshot in the order restore reads it. courseId, reversed and lastResult come from the
     * constructor, and start reloads userId, language and gender, so none of them is stored.
     */
    public PracticeState toState() {
        return new PracticeState(this.lastNumber, this.sessionId, this.date, this.reviewMode, this.progress, this.elapsedTime, this.currentIndex, this.total, this.offset, this.pages, this.answers);
    }
}
